/*
 * test passes both stored predicates and the value to PredicateUtil.testCombined, which decides
 * how they are joined. and, negate and or override the androidx defaults by handing this instance
 * to the matching PredicateUtil helper.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.core.util.Predicate;

// Predicate whose test combines two other predicates.
public final class ComposedPredicate<T> implements Predicate<T> {

  public final Predicate<T> first;
  public final Predicate<T> second;

  public ComposedPredicate(Predicate<T> first, Predicate<T> second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public final boolean test(T t) {
    // first and second are final and never null-checked here; whatever testCombined does with them
    // applies on every call.
    return PredicateUtil.testCombined(this.first, this.second, t);
  }

  @NonNull
  @Override
  public Predicate<T> and(@NonNull Predicate<? super T> other) {
    return PredicateUtil.and(this, other);
  }

  @NonNull
  @Override
  public Predicate<T> negate() {
    return PredicateUtil.negate(this);
  }

  @NonNull
  @Override
  public Predicate<T> or(@NonNull Predicate<? super T> other) {
    return PredicateUtil.or(this, other);
  }
}
