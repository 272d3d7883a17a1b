/*
 * Bubble-shaped attach popup whose content is the subclass's view binding, inflated by reflection
 * and set as the only child of the bubble container. Subclasses reach the views through binding
 * once the constructor has run.
 */
package common.ui.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lxj.xpopup.core.BubbleAttachPopupView
import java.lang.reflect.ParameterizedType

open class BaseBubbleAttachPop<VB : ViewBinding>(context: Context) :
    BubbleAttachPopupView(context) {
    /**
     * This reads _binding on first access and then caches it; init assigns _binding, so any access
     * after construction is non-null.
     */
    protected val binding: VB by lazy {
        _binding!!
    }
    private var _binding: VB? = null

    init {
        bubbleContainer.removeAllViews()
        // 通过反射调用子类泛型 VB 的 inflate(LayoutInflater, ViewGroup, Boolean) 创建绑定
        val superClass = javaClass.genericSuperclass as ParameterizedType
        val clz = superClass.actualTypeArguments[0] as Class<VB>
        val inflateMethod = clz.getDeclaredMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        )
        inflateMethod.isAccessible = true
        _binding = inflateMethod.invoke(
            null,
            LayoutInflater.from(context),
            bubbleContainer,
            false
        ) as VB
        bubbleContainer.addView(_binding?.root)
    }

}
