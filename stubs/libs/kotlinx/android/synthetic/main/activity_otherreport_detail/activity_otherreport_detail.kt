// Stands in for the Kotlin Android Extensions synthetic properties of layout activity_otherreport_detail
// (kotlinx.android.synthetic.main.activity_otherreport_detail.*): each view of the layout looked up by its id.
package kotlinx.android.synthetic.main.activity_otherreport_detail

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ycxfg.dasdfde.R

/**
 * Every access here looks the view up again and fails at once on a missing id, whereas Kotlin's
 * synthetic properties cache views per activity and return null for one that is absent.
 */
val Activity.conDealed: LinearLayout
    get() = findViewById<LinearLayout>(R.id.conDealed)!!

val Activity.conDealing: LinearLayout
    get() = findViewById<LinearLayout>(R.id.conDealing)!!

val Activity.conPross: LinearLayout
    get() = findViewById<LinearLayout>(R.id.conPross)!!

val Activity.imgRevoke: ImageView
    get() = findViewById<ImageView>(R.id.imgRevoke)!!

val Activity.imgTalk: TextView
    get() = findViewById<TextView>(R.id.imgTalk)!!

val Activity.recyclerview: RecyclerView
    get() = findViewById<RecyclerView>(R.id.recyclerview)!!

val Activity.recycleviewPross: RecyclerView
    get() = findViewById<RecyclerView>(R.id.recycleviewPross)!!

val Activity.tvReply: TextView
    get() = findViewById<TextView>(R.id.tvReply)!!

val Activity.tvStatue: TextView
    get() = findViewById<TextView>(R.id.tvStatue)!!

val Activity.tv_id: TextView
    get() = findViewById<TextView>(R.id.tv_id)!!

val Activity.tv_nick: TextView
    get() = findViewById<TextView>(R.id.tv_nick)!!

val Activity.tv_reply_time: TextView
    get() = findViewById<TextView>(R.id.tv_reply_time)!!

val Activity.tv_report_desc: TextView
    get() = findViewById<TextView>(R.id.tv_report_desc)!!

val Activity.tv_report_reason: TextView
    get() = findViewById<TextView>(R.id.tv_report_reason)!!

val Activity.tv_time: TextView
    get() = findViewById<TextView>(R.id.tv_time)!!
