package online.bellebex.schoolmitr.animations

import android.animation.ObjectAnimator
import android.view.View
import com.daimajia.androidanimations.library.BaseViewAnimator

/**
 * A short press: the view shrinks a little and springs back to its size.
 */
class PushAnimator : BaseViewAnimator() {

    override fun prepare(target: View) {
        animatorAgent.playTogether(
            ObjectAnimator.ofFloat(target, "scaleX", 1f, 0.85f, 1f),
            ObjectAnimator.ofFloat(target, "scaleY", 1f, 0.85f, 1f)
        )
    }
}
