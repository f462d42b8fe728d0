/*
 * A button drawn in the bold Gujarati font from Global.GUJ_FONT_BOLD_PATH. It is set in init,
 * which runs for every constructor, and a new Typeface is created per button.
 */
package online.bellebex.schoolmitr

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class GujaratiFontButton : AppCompatButton {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        typeface = Typeface.createFromAsset(context.assets, Global.GUJ_FONT_BOLD_PATH)
    }
}
