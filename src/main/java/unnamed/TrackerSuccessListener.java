/*
 * A task success listener that passes the result, together with a list captured at construction,
 * to the tracker's a method.
 */
package unnamed;

import com.huawei.hmf.tasks.OnSuccessListener;

import java.util.List;

public final class TrackerSuccessListener implements OnSuccessListener {
    public final com.my.tracker.obfuscated.d tracker;
    public final List items;

    public TrackerSuccessListener(com.my.tracker.obfuscated.d tracker, List items) {
        this.tracker = tracker;
        this.items = items;
    }

    @Override
    public void onSuccess(Object result) {
        this.tracker.a(result, this.items);
    }
}
