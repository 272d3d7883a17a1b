package common.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * Activity that inflates its binding (the first generic argument of the subclass's superclass)
 * and runs the [ViewLifecycle] hooks.
 */
abstract class CommonActivity<VB : ViewBinding> : AppCompatActivity(), ViewLifecycle, View.OnClickListener {

    lateinit var mViewBind: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBind = initLayout(layoutInflater, null)
        setContentView(mViewBind.root)
        onInitLifecycle(savedInstanceState)
    }

    override fun onClick(view: View) = Unit
}
