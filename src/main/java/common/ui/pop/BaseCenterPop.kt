/*
 * Base for centered popups whose content is the subclass's view binding, inflated by reflection in
 * the constructor and centered in the center container. On creation the base popup's onCreate
 * runs, then initContent, then onShowHook; subclasses may override createContent to change that
 * sequence.
 */
package common.ui.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.lxj.xpopup.core.CenterPopupView
import java.lang.reflect.ParameterizedType

abstract class BaseCenterPop<VB : ViewBinding>(context: Context) : CenterPopupView(context) {
    protected val binding: VB by lazy { _binding!! }
    private var _binding: VB? = null

    init {
        centerPopupContainer.removeAllViews()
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
            centerPopupContainer,
            false
        ) as VB
        // Inflating against the container with attachToRoot false gives the root params built from
        // its XML attributes; when those are FrameLayout params their gravity is forced to CENTER,
        // otherwise lp is null.
        val lp = _binding?.root?.layoutParams as? FrameLayout.LayoutParams
        lp?.gravity = Gravity.CENTER
        centerPopupContainer.addView(_binding?.root, lp)
    }

    override fun onCreate() {
        createContent()
    }

    protected open fun createContent() {
        // The parent onCreate runs before initContent.
        super.onCreate()
        initContent()
        onShowHook()
    }

    abstract fun initContent()
    fun onShowHook() {}
    fun onDismissHook() {}

    fun onHideHook(){}
}
