package unnamed;

public final class DigitAppender implements Analytics {
    public final byte mode;
    public final FeedbackSource feedback;
    public final f53 buffer;

    public DigitAppender(FeedbackSource feedback, f53 buffer, byte mode) {
        this.mode = mode;
        this.feedback = feedback;
        this.buffer = buffer;
    }

    @Override
    public final Object invoke(Object digit) {
        byte mode = this.mode;
        kb5 u = kb5.a;
        f53 buffer = this.buffer;
        FeedbackSource feedback = this.feedback;
        int digitValue = (Integer) digit;
        // Every mode value takes this same branch.
        switch (mode) {
            case 0:
            default:
                ((FeedbackPlayer) feedback).perform(9);
                // Accept at most 8 digits
                if (((String) buffer.getValue()).length() < 8) {
                    // The digit is appended as decimal text, so a value above 9 can take the
                    // length past 8.
                    buffer.setValue((String) buffer.getValue() + digitValue);
                }
                return u;
        }
    }
}
