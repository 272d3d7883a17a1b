// Stand-in for the BRV list adapter (com.drake.brv, not served): binds models to item layouts by model class, with view bindings.
package com.drake.brv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {
    val typePool = LinkedHashMap<Class<*>, Any.(Int) -> Int>()
    private var onBind: (BindingViewHolder.() -> Unit)? = null
    private val items = ArrayList<Any?>()

    inline fun <reified M> addType(noinline block: M.(Int) -> Int) {
        @Suppress("UNCHECKED_CAST")
        typePool[M::class.java] = block as Any.(Int) -> Int
    }

    inline fun <reified M> addType(layout: Int) {
        addType<M> { layout }
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    var models: List<Any?>?
        get() = items
        set(value) {
            items.clear()
            if (value != null) items.addAll(value)
            notifyDataSetChanged()
        }

    /** The models themselves, to change in place. */
    val mutable: ArrayList<Any?>
        get() = items

    fun addModels(models: List<Any?>?) {
        if (models.isNullOrEmpty()) return
        val start = items.size
        items.addAll(models)
        notifyItemRangeInserted(start, models.size)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        val model = items[position] ?: throw IllegalStateException("null model at $position")
        val type = typePool.entries.firstOrNull { it.key.isInstance(model) }
            ?: throw IllegalStateException("no type added for ${model.javaClass.name}")
        return type.value.invoke(model, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.item = items[position]
        onBind?.invoke(holder)
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context = itemView.context
        internal var item: Any? = null
        val modelPosition: Int
            get() = bindingAdapterPosition
        var viewBinding: ViewBinding? = null

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = item as M

        inline fun <reified B : ViewBinding> getBinding(): B {
            val bound = viewBinding
            if (bound is B) return bound
            val binding = B::class.java.getMethod("bind", View::class.java).invoke(null, itemView) as B
            viewBinding = binding
            return binding
        }
    }
}
