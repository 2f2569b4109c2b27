package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.paging.PagingAdapter
import app.res.LayoutIds
import app.ui.binding.ItemImageBinding
import app.ui.binding.SpinnerRowBinding
import app.ui.binding.SwitchRowBinding
import app.ui.binding.TextBinding

class SettingsAdapter(items: List<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The rows of the list: `Int` headers, [Setting], [SettingSwitch] and [SettingSpinner] items.
     */
    var items = items
        /**
         * When [items] is set, [notifyDataSetChanged] is called.
         */
        set(value) {
            // Every assignment redraws all rows, including when a switch toggle reassigns the list
            // from inside its own checked-change callback.
            field = value
            notifyDataSetChanged()
        }

    /**
     * Clears the spinner's adapter when a [SpinnerViewHolder] is recycled.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // bindSpinner always builds a new adapter, so dropping the old one here stops a recycled
        // row from holding the previous array.
        when (holder) {
            is SpinnerViewHolder -> holder.binding.mSpinner.adapter = null
        }
    }

    override fun getItemCount() = items.size

    /**
     * Headers (`Int`) are 0, [Setting] is 1, [SettingSwitch] is 2, anything else is 3.
     */
    override fun getItemViewType(position: Int): Int = when {
        // Any row that is not an Int, Setting or SettingSwitch gets type 3 and is later cast to
        // SettingSpinner, so other row types fail at bind time.
        items[position] is Int -> 0
        items[position] is Setting -> 1
        items[position] is SettingSwitch -> 2
        else -> 3
    }

    /**
     * Shows a [SettingSwitch]; toggling it updates [items] and notifies [switchListener].
     */
    inner class SwitchViewHolder(
        private val binding: SwitchRowBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        private fun onSwitchToggled(setting: SettingSwitch, button: CompoundButton, isSwitchChecked: Boolean) {
            // The list keeps the same instances; only the switch equal to the bound one has its
            // checked value changed in place.
            val updatedList = items.map {
                when (it) {
                    // toggles the correct SettingSwitch
                    is SettingSwitch -> if (it == setting) setting.also { setting.checked = isSwitchChecked } else it
                    else -> it
                }
            }
            // Goes through the setter, so the whole list is rebound after each toggle.
            items = updatedList

            // The listener gets the same instance that now sits in items, not a copy.
            switchListener?.let { listener ->
                setting.checked = isSwitchChecked
                listener.invoke(setting)
            }
        }

        fun bind(setting: SettingSwitch) {
            // The previous row's callback must not see the checked state set for this one.
            binding.mSwitch.setOnCheckedChangeListener(null)
            binding.setItem(setting)
            binding.executePendingBindings()
            // Replaced on every bind so the callback refers to the setting now shown, not one this
            // holder displayed earlier.
            binding.mSwitch.setOnCheckedChangeListener { button: CompoundButton, isChecked: Boolean ->
                onSwitchToggled(
                    setting = setting,
                    button = button,
                    isSwitchChecked = isChecked
                )
            }
        }
    }

    inner class SpinnerViewHolder(
        val binding: SpinnerRowBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Creates an [adapter][ArrayAdapter] from the array resource referenced by the [SettingSpinner.arrayRes] field.
         */
        fun bindSpinner(setting: SettingSpinner) {
            binding.setItem(setting)
            binding.executePendingBindings()
            // A new adapter on every bind; arrayRes must name a text array resource.
            val spinnerAdapter = ArrayAdapter.createFromResource(
                binding.root.context,
                setting.arrayRes,
                LayoutIds.spinnerItem
            )
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.mSpinner.adapter = spinnerAdapter
            binding.mSpinner.setSelection(setting.selectedIndex)
            // The listener reads spinnerListener when a selection happens, so a listener assigned
            // after binding still receives events.
            binding.mSpinner.onItemSelectedListener = SpinnerItemListener(this@SettingsAdapter, setting)
        }
    }

    /**
     * Shows a clickable [Setting]; a click is passed to [clickListener].
     */
    inner class ActionViewHolder(
        private val binding: ItemImageBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        private fun onItemClicked(setting: Setting, view: View) {
            clickListener?.invoke(setting)
        }

        fun bind(setting: Setting) {
            binding.setItem(setting)
            binding.executePendingBindings()
            itemView.setOnClickListener { view: View ->
                onItemClicked(setting, view)
            }
        }
    }

    /**
     * Called when a [Setting] row is clicked.
     */
    var clickListener: ((Setting) -> Unit)? = null

    /**
     * Called when a [SettingSwitch] is toggled.
     */
    var switchListener: ((SettingSwitch) -> Unit)? = null

    /**
     * Called when an entry of a [SettingSpinner] is selected.
     */
    var spinnerListener: ((SettingSpinner) -> Unit)? = null

    /**
     * Inflates the layout for the given view type from [getItemViewType].
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = LayoutInflater.from(parent.context).let { inflater ->
        when (viewType) {
            // Cases must match getItemViewType: 0 header, 1 Setting, 2 SettingSwitch, 3 spinner;
            // any other number throws.
            0 -> PagingAdapter.TextViewHolder(TextBinding.inflate(inflater, parent, false))
            1 -> ActionViewHolder(ItemImageBinding.inflate(inflater, parent, false))
            2 -> SwitchViewHolder(SwitchRowBinding.inflate(inflater, parent, false))
            3 -> SpinnerViewHolder(SpinnerRowBinding.inflate(inflater, parent, false))
            else -> throw Exception("Unknown view type")
        }
    }

    /**
     * Binds the data to the inflated views. Provided by index. Expected to follow data list order.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast relies on the holder having been created for this position's view type.
        when (holder) {
            is PagingAdapter.TextViewHolder -> holder.bind(items[position] as Int)
            is ActionViewHolder -> holder.bind(items[position] as Setting)
            is SwitchViewHolder -> holder.bind(items[position] as SettingSwitch)
            is SpinnerViewHolder -> holder.bindSpinner(items[position] as SettingSpinner)
        }
    }
}
