/*
 * Shows a three-page pager of lover task, space and sign pages under a row of three tabs, with a
 * close button. initView first sets the tab row and pager top margins from the screen width, then
 * builds the pager. Tab clicks and page swipes both drive the same single-selection tab state. The
 * uid and favorLevel that the pages need come from the arguments that newInstance stores.
 */
package app.lover.space

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.base.core.ui.BaseFragment
import app.rongim.ScreenUtils
import com.ycxfg.dasdfde.R
import kotlinx.android.synthetic.main.fragment_lover_zone.*

class LoverZoneFragment : BaseFragment(), View.OnClickListener {
    // Set only by newInstance and kept on this instance, not in the arguments, so a fragment
    // rebuilt from saved state has it null and imgClose then does nothing.
    var dismissListener: DismissListener? = null
    override fun initView() {
        // Tab bar and pager sit at fixed fractions of the header height
        val headerHeight = ScreenUtils.screenWidth * 1778 / 1127
        // Integer math truncates: with a 1127 px wide screen, headerHeight is 1778, so tabTop is
        // 1778 * 92 / 592 = 276 and pagerTop below is 504.
        val tabTop = headerHeight * 92 / 592
        val linTabParam = linTab.getLayoutParams() as ConstraintLayout.LayoutParams
        linTabParam.topMargin = tabTop
        linTab.setLayoutParams(linTabParam)

        val pagerTop = headerHeight * 168 / 592
        val vpParam = viewPager.getLayoutParams() as ConstraintLayout.LayoutParams
        vpParam.topMargin = pagerTop
        viewPager.setLayoutParams(vpParam)

        setupViewPager()
        // Marks tab 1 as selected to match page 0, which setupViewPager shows first.
        tab1.setSelect(true)
        tab2.setSelect(false)
        tab3.setSelect(false)
        tab1.setOnClickListener(this)
        tab2.setOnClickListener(this)
        tab3.setOnClickListener(this)
        imgClose.setOnClickListener(this)
    }

    fun setupViewPager() {
        // Behavior 0 is the user-visible-hint mode, so each page fragment is made once through
        // getItem and then kept by the child fragment manager.
        viewPager.setAdapter(object : FragmentPagerAdapter(childFragmentManager, 0) {
            override fun getPageTitle(position: Int): CharSequence? {
                return ""
            }

            override fun getItem(position: Int): Fragment {
                when (position) {
                    // Pages read uid and favorLevel when they are created, so both must be in the
                    // arguments before the view is built, as newInstance puts them.
                    0 -> return LoverTaskFragment.newInstance(uid)
                    1 -> return LoverSpaceFragment.newInstance(uid)
                    else -> return LoverSignFragment.FACTORY.create(uid, favorLevel)
                }
            }

            override fun getCount(): Int {
                return 3
            }
        })
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Keeps the tabs in step when the user swipes, so exactly one tab is selected for
            // pages 0 to 2.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        tab1.setSelect(true)
                        tab2.setSelect(false)
                        tab3.setSelect(false)
                    }

                    1 -> {
                        tab2.setSelect(true)
                        tab1.setSelect(false)
                        tab3.setSelect(false)
                    }

                    2 -> {
                        tab3.setSelect(true)
                        tab2.setSelect(false)
                        tab1.setSelect(false)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        }
        )
        // With only three pages, a limit of 3 keeps every page alive, so no page is rebuilt when
        // the user switches tabs.
        viewPager.setOffscreenPageLimit(3)
        viewPager.setCurrentItem(0)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_lover_zone
    }

    // Each tab sets its own selection state and then changes the page, and the page change runs
    // onPageSelected, which sets the same state again.
    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.tab1 -> {
                tab1.setSelect(true)
                tab2.setSelect(false)
                tab3.setSelect(false)
                viewPager.setCurrentItem(0)
            }

            R.id.tab2 -> {
                tab2.setSelect(true)
                tab1.setSelect(false)
                tab3.setSelect(false)
                viewPager.setCurrentItem(1)
            }

            R.id.tab3 -> {
                tab3.setSelect(true)
                tab2.setSelect(false)
                tab1.setSelect(false)
                viewPager.setCurrentItem(2)
            }

            R.id.imgClose -> dismissListener?.dismiss()
        }
    }

    // Gives "" when there are no arguments or no uid key, so the pages always receive a non-null
    // string.
    val uid get() = arguments?.getString("uid", "") ?: ""
    // Bundle.getInt returns 0 for a missing key, and the elvis gives 0 when there are no
    // arguments.
    val favorLevel get() = arguments?.getInt("favorLevel") ?: 0

    interface DismissListener {
        fun dismiss()
    }

    companion object {
        /**
         * Stores uid and favorLevel in a Bundle so the uid and favorLevel getters can still read
         * them after the fragment is recreated.
         */
        fun newInstance(uid: String, favorLevel: Int, listener: DismissListener): LoverZoneFragment {
            val fragment = LoverZoneFragment()
            fragment.dismissListener = listener
            fragment.arguments = Bundle().apply { putString("uid", uid); putInt("favorLevel", favorLevel) }
            return fragment
        }
    }
}
