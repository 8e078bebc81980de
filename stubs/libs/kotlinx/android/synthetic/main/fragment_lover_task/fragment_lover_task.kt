// Stands in for the Kotlin Android Extensions synthetic properties of layout fragment_lover_task
// (kotlinx.android.synthetic.main.fragment_lover_task.*): each view of the layout looked up by its id.
package kotlinx.android.synthetic.main.fragment_lover_task

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ycxfg.dasdfde.R

val Fragment.recyclerView: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
