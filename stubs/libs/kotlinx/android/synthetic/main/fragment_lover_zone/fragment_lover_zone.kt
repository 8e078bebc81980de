// Stands in for the Kotlin Android Extensions synthetic properties of layout fragment_lover_zone
// (kotlinx.android.synthetic.main.fragment_lover_zone.*): each view of the layout looked up by its id.
package kotlinx.android.synthetic.main.fragment_lover_zone

import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.garlenor.love.project.widget.MyTabItem
import com.ycxfg.dasdfde.R

val Fragment.imgClose: TextView
    get() = requireView().findViewById<TextView>(R.id.imgClose)!!

val Fragment.linTab: LinearLayout
    get() = requireView().findViewById<LinearLayout>(R.id.linTab)!!

val Fragment.tab1: MyTabItem
    get() = requireView().findViewById<MyTabItem>(R.id.tab1)!!

val Fragment.tab2: MyTabItem
    get() = requireView().findViewById<MyTabItem>(R.id.tab2)!!

val Fragment.tab3: MyTabItem
    get() = requireView().findViewById<MyTabItem>(R.id.tab3)!!

val Fragment.viewPager: ViewPager
    get() = requireView().findViewById<ViewPager>(R.id.viewPager)!!
