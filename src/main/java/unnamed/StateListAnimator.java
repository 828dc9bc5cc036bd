/*
 * Breaks ObjectAnimators into per-property data so they can be rebuilt later: for each property
 * name it keeps the value holders in one map and the timing in another. createFromResource
 * inflates an animator resource, flattens an AnimatorSet into its direct children and feeds each
 * child through addAnimator. createObjectAnimator later rebuilds an ObjectAnimator for one
 * property on a given target from cloned holders and the stored timing. getTotalDuration reports
 * the longest delay plus duration across all properties.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.Property;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;
import java.util.List;

public class StateListAnimator {

    /**
     * Holds the timing for each property name. Equality, hashing and total duration consider only
     * this map; the holders are not compared.
     */
    public final SimpleArrayMap<String, AnimationTiming> tuples = new SimpleArrayMap<>();
    public final SimpleArrayMap<String, PropertyValuesHolder[]> propertyValues =
            new SimpleArrayMap<>();

  public StateListAnimator() {}

  public ObjectAnimator createObjectAnimator(
      final String property, final Object target, Property convertedProperty) {
    // Throws IllegalArgumentException if the property has no holders or no timing, so addAnimator
    // must have stored it first.
    ObjectAnimator anim =
        ObjectAnimator.ofPropertyValuesHolder(target, getPropertyValuesHolders(property));
    // setProperty binds the animator to the given Property object instead of the stored property
    // name.
    anim.setProperty(convertedProperty);
    getTuple(property).apply(anim);
    return anim;
  }

  public long getTotalDuration() {
    // Starting at 0 means an empty animator reports 0. Example: timings of 100+300 and 0+350 give
    // 400.
    long max = 0;
    final int count = tuples.size();
    for (int i = 0; i < count; i++) {
      final AnimationTiming tuple = tuples.valueAt(i);
      final long duration = tuple.getDelay() + tuple.getDuration();
      max = Math.max(max, duration);
    }
    return max;
  }

  @Override
  public String toString() {
    return "\n" + getClass().getName() + "{" +
        Integer.toHexString(System.identityHashCode(this)) +
        " timings: " + tuples + "}\n";
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof StateListAnimator)) {
      return false;
    }
    StateListAnimator that = (StateListAnimator) o;
    return tuples.equals(that.tuples);
  }

  @Override
  public int hashCode() {
    return tuples.hashCode();
  }

  public static void addAnimator(StateListAnimator stateListAnimator, Animator anim) {
    // Only ObjectAnimators carry a property name and holders. Any other type, including a nested
    // AnimatorSet, is rejected.
    if (!(anim instanceof ObjectAnimator)) {
      throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + anim);
    }

    ObjectAnimator objectAnimator = (ObjectAnimator) anim;
    // A later animator for the same property name replaces the earlier holders and timing.
    stateListAnimator.putPropertyValues(objectAnimator.getPropertyName(), objectAnimator.getValues());
    stateListAnimator.putTuple(objectAnimator.getPropertyName(), AnimationTiming.fromAnimator(objectAnimator));
  }

  public boolean hasPropertyValues(String property) {
    return propertyValues.get(property) != null;
  }

  public boolean hasTuple(String property) {
    return tuples.get(property) != null;
  }

  /**
   * Obtains PropertyValuesHolders for a property. For each accessor call, new PropertyValues are
   * created.
   */
  public PropertyValuesHolder[] getPropertyValuesHolders(String property) {
    if (!hasPropertyValues(property)) {
      throw new IllegalArgumentException();
    }
    return cloneHolders(propertyValues.get(property));
  }

  public AnimationTiming getTuple(String property) {
    if (!hasTuple(property)) {
      throw new IllegalArgumentException();
    }
    return tuples.get(property);
  }

  public void putPropertyValues(String property, PropertyValuesHolder[] values) {
    propertyValues.put(property, values);
  }

  public void putTuple(String property, AnimationTiming tuple) {
    tuples.put(property, tuple);
  }

  public final PropertyValuesHolder[] cloneHolders(PropertyValuesHolder[] propertyValuesHolders) {
    // Copy each holder so callers cannot change the stored ones.
    PropertyValuesHolder[] clone = new PropertyValuesHolder[propertyValuesHolders.length];
    for (int i = 0; i < propertyValuesHolders.length; i++) {
      clone[i] = propertyValuesHolders[i].clone();
    }

    return clone;
  }

    public static StateListAnimator createFromResource(Context context, int animatorResId) {
        // Any failure, whether from inflation or from addAnimator, ends in a null result.
        try {
            Animator animator =
                    AnimatorInflater.loadAnimator(context, animatorResId);
            List<Animator> childAnims = new ArrayList<>();
            // getChildAnimations returns direct children only. A nested set therefore reaches
            // addAnimator, which throws, and the catch below turns that into null.
            if (animator instanceof AnimatorSet) {
                childAnims = ((AnimatorSet) animator).getChildAnimations();
            } else if (animator != null) {
                childAnims.add(animator);
            } else {
                return null;
            }
            return createFromAnimators(childAnims);
        } catch (Exception e) {
            Integer.toHexString(animatorResId);
        }
        return null;
    }

    public static StateListAnimator createFromAttributes(
            Context context,
            TypedArray attrs,
            int attrResId
    ) {
        // Returns null when the attribute is unset or resolves to resource id 0.
        if (!attrs.hasValue(attrResId)) {
            return null;
        }
        int anim = attrs.getResourceId(attrResId, 0);
        if (anim != 0) {
            return createFromResource(context, anim);
        }
        return null;
    }

    public static StateListAnimator createFromAnimators(List<Animator> animatorList) {
        StateListAnimator stateListAnimator = new StateListAnimator();
        // An empty list yields an animator with no properties and a total duration of 0.
        for (int i = 0, count = animatorList.size(); i < count; i++) {
            Animator anim = animatorList.get(i);
            addAnimator(stateListAnimator, anim);
        }
        return stateListAnimator;
    }

}
