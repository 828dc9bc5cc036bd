/*
 * Fragment base that keeps registered callbacks in insertion order without duplicates; addListener
 * returns false if the callback is already present.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashSet;

public abstract class ListenerSetFragment extends Fragment {

  public final LinkedHashSet<ListenerCallback> listeners = new LinkedHashSet<>();

  public boolean addListener(ListenerCallback l) {

    return listeners.add(l);
  }

  public void clearListeners() {

    listeners.clear();
  }
}
