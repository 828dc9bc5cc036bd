/*
 * Declares an empty final class with no members.
 */
package com.talrevio.ussrradio.fragment;

public final class FragmentTagWiseList$$ExternalSyntheticBackport0 {
}
