/*
 * Delivers a fetched points history list, or reports that the fetch failed.
 */
package callback;

import java.util.List;

import app.payment.ConsumeRecord;

public interface ConsumeRecordCallback {
    void onSuccess(List<ConsumeRecord> records);

    void onFailure();
}
