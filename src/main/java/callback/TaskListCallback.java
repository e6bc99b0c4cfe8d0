/*
 * Delivers the fetched task list, or reports that fetching it failed.
 */
package callback;

import java.util.List;

import app.payment.Task;

public interface TaskListCallback {
    void onSuccess(List<Task> tasks);

    void onFailure();
}
