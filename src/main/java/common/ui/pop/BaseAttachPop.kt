/*
 * Base for attach-style popups whose content comes from the subclass's view binding type, inflated
 * by reflection in the constructor. The binding root replaces everything in the attach container,
 * and on creation the base popup's own setup runs first, then initContent, then onShowHook.
 */
package common.ui.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lxj.xpopup.core.AttachPopupView
import java.lang.reflect.ParameterizedType

abstract class BaseAttachPop<VB: ViewBinding>(context: Context): AttachPopupView(context) {

    private var binding: VB? = null
    protected val self: VB get() = binding!!

    init {
        attachPopupContainer.removeAllViews()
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
        // The receiver is null because inflate is static, and attachToRoot is false, so addView
        // below does the attaching.
        binding = inflateMethod.invoke(
            null,
            LayoutInflater.from(context),
            attachPopupContainer,
            false
        ) as VB
        attachPopupContainer.addView(binding?.root)
    }

    protected open fun createContent() {
        // The parent onCreate runs first, so initContent always runs after it.
        super.onCreate()
        initContent()
        onShowHook()
    }

    override fun onCreate() {
        createContent()
    }

    abstract fun initContent()
    fun onShowHook(){}
    fun onDismissHook(){}
}
