package filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import app.binding2.CheckboxListBinding
import app.poi.PoiService
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.lbs.viewmodel.LBSActivityViewModel

/**
 * One group of POI services in the locator's filter: a switch that selects the whole group and a
 * checkbox per service. A checked service has its id among the view model's visible services.
 */
class FilterGroupView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val binding: CheckboxListBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_lbs_filter_group, this, true)

    var viewModel: LBSActivityViewModel? = null

    // Checked while every service of the group is checked.
    val selectGroup = ObservableBoolean(false)

    private val boxes = LinkedHashMap<String, CompoundButton>()

    init {
        binding.setViewModel(this)
        binding.toggleSwitch.setOnClickListener { setAllChecked(binding.toggleSwitch.isChecked) }
    }

    fun populate(group: String, services: List<PoiService>) {
        binding.toggleSwitch.text = group
        services.forEach { service ->
            val box = LayoutInflater.from(context)
                .inflate(R.layout.item_lbs_filter_type, binding.checkboxList, false) as CompoundButton
            box.text = service.name
            box.isChecked = viewModel?.visiblePois?.contains(service.id) == true
            box.setOnCheckedChangeListener { _, checked -> select(service.id, checked) }
            boxes[service.id] = box
            binding.checkboxList.addView(box)
        }
        selectGroup.set(boxes.values.all { it.isChecked })
    }

    fun setAllChecked(checked: Boolean) {
        boxes.values.forEach { it.isChecked = checked }
        selectGroup.set(checked)
    }

    private fun select(id: String, checked: Boolean) {
        viewModel?.visiblePois?.let {
            if (!checked) it.remove(id) else if (!it.contains(id)) it.add(id)
        }
        selectGroup.set(boxes.values.all { it.isChecked })
    }
}
