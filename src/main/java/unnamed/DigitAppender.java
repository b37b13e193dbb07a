/*
 * Builds a digit string held in Compose state. Each invocation triggers haptic feedback on the
 * view and appends the digit unless eight characters are already present.
 */
package unnamed;

import android.view.View;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DigitAppender implements Function1<Object, Object> {
    public final byte mode;
    public final View feedback;
    public final MutableState buffer;

    public DigitAppender(View feedback, MutableState buffer, byte mode) {
        this.mode = mode;
        this.feedback = feedback;
        this.buffer = buffer;
    }

    @Override
    public final Object invoke(Object digit) {
        byte mode = this.mode;
        Unit u = Unit.INSTANCE;
        MutableState buffer = this.buffer;
        View feedback = this.feedback;
        int digitValue = (Integer) digit;
        // Every mode value, including 0, takes the same branch, so mode does not change the
        // behaviour.
        switch (mode) {
            case 0:
            default:
                feedback.performHapticFeedback(9);
                // Accept at most 8 digits
                if (((String) buffer.getValue()).length() < 8) {
                    // Example: "1234567" plus 8 gives "12345678"; the next digit is dropped but
                    // still triggers feedback.
                    buffer.setValue((String) buffer.getValue() + digitValue);
                }
                return u;
        }
    }
}
