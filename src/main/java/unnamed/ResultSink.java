package unnamed;

/** Where ResumeState's suspend function hands its result; the code only keeps it in a field. */
public interface ResultSink {
}
