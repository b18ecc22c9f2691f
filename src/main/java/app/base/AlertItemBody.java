package app.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the reader's activity.
 */
public abstract class AlertItemBody extends AppCompatActivity {
}
