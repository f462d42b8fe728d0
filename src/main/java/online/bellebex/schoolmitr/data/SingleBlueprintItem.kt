/*
 * One subject row in the blueprint list: bind shows subject_name and shows or hides each of the
 * three document buttons from its view link alone. The share button is registered for clicks on
 * every row. bind reads none of the ids, download links or sizes; they are only held on the item.
 */
package online.bellebex.schoolmitr.data

import android.view.View
import com.pacific.adapter.DefaultBinding
import com.pacific.adapter.SimpleItem
import com.pacific.adapter.ViewHolder
import online.bellebex.schoolmitr.R

/**
 * One subject's blueprint, syllabus and sample paper. A document whose link is empty has no
 * button.
 */
class SingleBlueprintItem(var id: Int) : SimpleItem() {
    var standardId = 0
    var subject_id = 0
    var semester_no = 0
    var subject_name = ""
    var subject_is_ncert = 0

    var view_link_blueprint = ""
    var download_link_blueprint = ""
    var download_size_blueprint = 0.0

    var view_link_syllabus = ""
    var download_link_syllabus = ""
    var download_size_syllabus = 0.0

    var view_link_sample_paper = ""
    var download_link_sample_paper = ""
    var download_size_sample_paper = 0.0

    override fun getLayout() = R.layout.cust_blueprint_list_item

    override fun bind(holder: ViewHolder) {
        val binding = holder.binding() as DefaultBinding
        binding.setText(R.id.subject_name, subject_name)
        // Only the view link decides. A document with an empty view link is hidden even when its
        // download link is set.
        binding.setVisible(R.id.btn_blueprint, if (view_link_blueprint.isEmpty()) View.GONE else View.VISIBLE)
        binding.setVisible(R.id.btn_syllabus, if (view_link_syllabus.isEmpty()) View.GONE else View.VISIBLE)
        binding.setVisible(R.id.btn_sample_paper, if (view_link_sample_paper.isEmpty()) View.GONE else View.VISIBLE)
        holder.attachOnClickListener(R.id.btn_blueprint)
        holder.attachOnClickListener(R.id.btn_syllabus)
        holder.attachOnClickListener(R.id.btn_sample_paper)
        // Share is registered whatever the links hold, so it stays clickable on rows whose three
        // documents are all hidden.
        holder.attachOnClickListener(R.id.btn_share)
    }
}
