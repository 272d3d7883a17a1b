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
    private val headers = ArrayList<Any?>()
    private val clicks = LinkedHashMap<Int, BindingViewHolder.(Int) -> Unit>()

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

    /** A tap on the view with this id in a row. */
    fun onClick(vararg ids: Int, block: BindingViewHolder.(Int) -> Unit) {
        for (id in ids) clicks[id] = block
    }

    fun Int.onClick(block: BindingViewHolder.(Int) -> Unit) {
        clicks[this] = block
    }

    /** The header models, shown before the models. */
    val headerCount: Int
        get() = headers.size

    fun addHeader(model: Any?) {
        headers.add(model)
        notifyItemInserted(headers.size - 1)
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
        notifyItemRangeInserted(headers.size + start, models.size)
    }

    override fun getItemCount() = headers.size + items.size

    private fun model(position: Int) = if (position < headers.size) headers[position] else items[position - headers.size]

    override fun getItemViewType(position: Int): Int {
        val model = model(position) ?: throw IllegalStateException("null model at $position")
        // Takes the first added type the model is an instance of, so a subclass gets its parent's
        // layout. The library looks up the exact class and walks supertypes only for interface
        // types, so it throws for such a subclass.
        val type = typePool.entries.firstOrNull { it.key.isInstance(model) }
            ?: throw IllegalStateException("no type added for ${model.javaClass.name}")
        return type.value.invoke(model, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.item = model(position)
        onBind?.invoke(holder)
        // Listeners are set again on every bind and have no repeat-tap throttle. The library's
        // onClick throttles taps by default.
        for ((id, block) in clicks) holder.itemView.findViewById<View>(id)?.setOnClickListener { holder.block(id) }
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context = itemView.context
        internal var item: Any? = null
        /**
         * Counts header rows. The library subtracts headerCount, so there the value indexes
         * models.
         */
        val modelPosition: Int
            get() = bindingAdapterPosition
        var viewBinding: ViewBinding? = null

        /** The row's binding, null until one is set or made. */
        @JvmName("getBindingOrNull")
        fun getBinding(): ViewBinding? = viewBinding

        fun setBinding(binding: ViewBinding) {
            viewBinding = binding
        }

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
