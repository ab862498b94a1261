/* Stand-in for the unserved gov.anzong.lunzi helper library: a TextView that shows typed input. */
package gov.anzong.lunzi.view;

import android.content.Context;
import android.util.AttributeSet;

public class CursorTextView extends androidx.appcompat.widget.AppCompatTextView {
    public CursorTextView(Context context) {
        super(context);
    }

    public CursorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
