// Stand-in for the Batch in-app message type (not served by the registry); none arrives here.
package com.batch.android;

public class BatchMessage {
}
