// Stands in for the Kotlin Android Extensions synthetic properties of layout fragment_my_report
// (kotlinx.android.synthetic.main.fragment_my_report.*): each view of the layout looked up by its id.
package kotlinx.android.synthetic.main.fragment_my_report

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ycxfg.dasdfde.R

val Fragment.mRefreshLayout: SmartRefreshLayout
    get() = requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)!!

val Fragment.recyclerview: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.recyclerview)!!
