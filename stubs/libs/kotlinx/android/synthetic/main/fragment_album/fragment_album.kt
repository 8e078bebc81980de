// Stands in for the Kotlin Android Extensions synthetic properties of layout fragment_album
// (kotlinx.android.synthetic.main.fragment_album.*): each view of the layout looked up by its id.
package kotlinx.android.synthetic.main.fragment_album

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ycxfg.dasdfde.R

val Fragment.btn_unbind: TextView
    get() = requireView().findViewById<TextView>(R.id.btn_unbind)!!

val Fragment.recycler_view: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.recycler_view)!!

val Fragment.tv_count: TextView
    get() = requireView().findViewById<TextView>(R.id.tv_count)!!
