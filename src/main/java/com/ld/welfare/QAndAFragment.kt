/*
 * Shows a question-and-answer list: configViews attaches an adapter to a vertical RecyclerView,
 * and initData fills it with two expandable groups of three placeholder entries each. initData
 * needs configViews to have run first; otherwise adapter is still null and the null-checked calls
 * add nothing.
 */
package com.ld.welfare

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ld.projectcore.base.view.BaseFragment
import com.ld.rvadapter.base.entity.MultiItemEntity
import com.ld.welfare.adapter.QAndAAdapter
import com.ld.welfare.bean.QAndAExpandBean

class QAndAFragment : BaseFragment() {
    override fun getLayoutResId(): Int {
        return R.layout.frag_recommend_answer
    }

    private var adapter : QAndAAdapter? = null

    override fun configViews() {
        adapter = QAndAAdapter()
        // requireView throws if the fragment has no view yet, so this must run after the layout is
        // inflated.
        val rcy_recommend = requireView().findViewById<RecyclerView>(R.id.rcy_recommend)
        rcy_recommend.layoutManager = LinearLayoutManager(activity)
        rcy_recommend.adapter = adapter
    }

    override fun initData() {
        val list = ArrayList<MultiItemEntity>()
        val item1 = QAndAExpandBean("\u6700\u65b0\u53d1\u8868")
        item1.addSubItem(QAndAExpandBean.QAndABean())
        item1.addSubItem(QAndAExpandBean.QAndABean())
        item1.addSubItem(QAndAExpandBean.QAndABean())

        val item2 = QAndAExpandBean("\u5a31\u4e50\u62a5\u520a")
        item2.addSubItem(QAndAExpandBean.QAndABean())
        item2.addSubItem(QAndAExpandBean.QAndABean())
        item2.addSubItem(QAndAExpandBean.QAndABean())

        list.add(item1)
        list.add(item2)
        adapter?.setNewData(list)
        // Runs after setNewData so the two groups just set open, showing all six entries.
        adapter?.expandAll()
    }

    fun onRefresh() {

    }
}
