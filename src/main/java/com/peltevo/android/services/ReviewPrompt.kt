package com.peltevo.android.services

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

/** Asks for an in-app store review once, after a few transactions have been saved. */
object ReviewPrompt {
    private const val ASK_AFTER_SAVES = 3

    /** Tests hand in the library's FakeReviewManager here. */
    internal var managerFor: (Context) -> ReviewManager = { ReviewManagerFactory.create(it) }

    fun maybeAsk(activity: Activity) {
        val prefs = activity.getSharedPreferences("review_prompt", Context.MODE_PRIVATE)
        val saves = prefs.getInt("saves", 0) + 1
        prefs.edit().putInt("saves", saves).apply()
        if (saves != ASK_AFTER_SAVES) return
        val manager = managerFor(activity)
        manager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) manager.launchReviewFlow(activity, task.result)
        }
    }
}
