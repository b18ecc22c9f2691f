/*
 * Declares one callback for pushing a TimeValue into an implementing object.
 */
package app.stream.binding;

import app.model.TimeValue;

public interface ViewModelAware {

    void setViewModel(TimeValue timeValue);
}
