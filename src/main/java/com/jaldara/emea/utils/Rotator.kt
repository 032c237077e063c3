/*
 * Spins a view through full turns about its centre until stopped, and only stops at the end of a
 * turn. stop only sets a flag. The repeat listener reads that flag when the current turn finishes
 * and cancels the animation there, so the view never halts partway through a turn.
 */
package com.jaldara.emea.utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation

class Rotator(private val target: View, private val duration: Long) {

    private var isAnimating = false
    private var rotateAnimation: RotateAnimation? = null
    private var shouldStopAnimating = false

    fun start() {
        // Calling start after stop, before the turn finishes, clears the pending stop. The running
        // animation then continues instead of being restarted.
        if (isAnimating) {
            shouldStopAnimating = false
        } else {
            startAnimation()
        }
    }

    fun stop() {
        shouldStopAnimating = true
    }

    private fun startAnimation() {
        this.rotateAnimation =
            RotateAnimation(0f, 360f, (target.width / 2).toFloat(), (target.height / 2).toFloat()).apply {
                this.duration = this@Rotator.duration
            }
        this.rotateAnimation?.repeatCount = Animation.INFINITE
        this.rotateAnimation?.setAnimationListener(object : RepeatListener() {
            override fun onAnimationRepeat(animation: Animation) {
                if (shouldStopAnimating) {
                    shouldStopAnimating = false
                    rotateAnimation!!.cancel()
                    isAnimating = false
                }
            }
        })
        target.startAnimation(rotateAnimation)
        isAnimating = true
    }

    private open inner class RepeatListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) {}
        override fun onAnimationRepeat(animation: Animation) {}
    }
}
