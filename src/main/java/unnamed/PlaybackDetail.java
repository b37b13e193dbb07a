/*
 * Immutable value for one programme detail, with state, labels, time strings, an optional progress
 * and a gap flag. Equality compares all nine fields; the state is compared by reference and the
 * other objects through equality checks. The hash folds the fields in declaration order with a
 * multiplier of 31, and toString prints them as Detail(...).
 */
package unnamed;

/** Values of one detail entry, printed as {@code Detail(...)}. */
public final class PlaybackDetail {

  public final ProgrammeState state;
  public final String stateLabel;
  public final String title;
  public final String window;
  public final String length;
  public final String left;
  public final Double progress;
  public final String desc;
  public final boolean gap;

  public PlaybackDetail(ProgrammeState state, String stateLabel, String title,
      String window, String length, String left, Double progress,
      String desc, boolean gap) {
    // stateLabel, title and desc must not be null, and a null one throws NullPointerException at
    // construction.
    stateLabel.getClass();
    title.getClass();
    desc.getClass();
    this.state = state;
    this.stateLabel = stateLabel;
    this.title = title;
    this.window = window;
    this.length = length;
    this.left = left;
    this.progress = progress;
    this.desc = desc;
    this.gap = gap;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof PlaybackDetail)) {
      return false;
    }
    // The state is compared by reference, so two equal but distinct state objects make the details
    // unequal.
    if (state != ((PlaybackDetail) other).state || !ComposeUtils
        .areEqual(stateLabel, ((PlaybackDetail) other).stateLabel)) {
      return false;
    }
    if (!ComposeUtils.areEqual(title, ((PlaybackDetail) other).title)) {
      return false;
    }
    if (!window.equals(((PlaybackDetail) other).window)) {
      return false;
    }
    if (!ComposeUtils.areEqual(length, ((PlaybackDetail) other).length)) {
      return false;
    }
    if (!ComposeUtils.areEqual(left, ((PlaybackDetail) other).left)) {
      return false;
    }
    if (!ComposeUtils.areEqual(progress,
        ((PlaybackDetail) other).progress)) {
      return false;
    }
    if (!ComposeUtils.areEqual(desc, ((PlaybackDetail) other).desc)) {
      return false;
    }
    boolean z = gap;
    boolean z2 = ((PlaybackDetail) other).gap;
    return z == z2;
  }


  @Override
  public int hashCode() {
    // state, stateLabel, title and window are folded in that order, each step multiplying by 31.
    int x1 = StringBuilders.hashString(
        StringBuilders.hashString(
            StringBuilders.hashString(this.state.hashCode() * 31, 31, stateLabel),
            31, title),
        31, window);
    // A null length, left or progress contributes 0, so a null field and a field hashing to 0
    // combine the same way.
    int x3 = (x1 + (length == null
        ? 0
        : length.hashCode())) * 31;
    int x4 = (x3 + (left == null
        ? 0
        : left.hashCode())) * 31;
    int x5 = StringBuilders.hashString(
        (x4 + (progress != null
            ? progress.hashCode()
            : 0)) * 31, 31, desc);
    // gap is added last without a further multiplication.
    return Boolean.hashCode(gap) + x5;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("Detail(state=");
    builder.append(state);
    builder.append(", stateLabel=");
    builder.append(stateLabel);
    builder.append(", title=");
    // Each pair call appends a value, the next label and a second value, so the labels stay in
    // field order.
    Formats.appendPair(builder, title, ", window=", window, ", length=");
    Formats.appendPair(builder, length, ", left=", left, ", progress=");
    return StringBuilders.appendLast(
        builder.append(progress).append(", desc=").append(desc).append(", gap="), gap, ")");
  }
}
