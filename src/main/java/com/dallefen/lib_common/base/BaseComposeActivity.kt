package com.dallefen.lib_common.base

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.navigation.CogniFitComposeNavigator
import com.ralravio.cvresource.CVResourceContextWrapper
import com.ralravio.cvresource.CVResourceSDK

abstract class BaseComposeActivity : AppCompatActivity() {
    /**
     * Created once per activity instance, so the body and the bottom bar always receive the same
     * navigator.
     */
    private val appComposeNavigator: AppComposeNavigator = CogniFitComposeNavigator()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Falls back to "default" when the intent or its "groupCode" extra is missing, so the
        // theme always gets a code.
        val groupCode = intent?.getStringExtra("groupCode")?:"default"
        setContent {
            CommonTheme(code = groupCode) {
                BaseActivityMain(
                    showFloatWindow(),
                    appComposeNavigator = appComposeNavigator,
                    bottomBar = { nav, nc, sc->
                        BottomBar(nav,nc,sc)
                    }
                ){ nav, nc, sc ->
                    InitBody(nav, nc, sc)
                }
            }
        }
    }

    /**
     * Subclasses return false to turn off the float window.
     */
    open fun showFloatWindow(): Boolean{
        return true
    }

    override fun attachBaseContext(newBase: Context) {
        // Apply the SDK's current language before the base context is wrapped
        CVResourceSDK.setLocale(CVResourceSDK.currentLanguage, newBase)
        Log.e("------local", CVResourceSDK.currentLanguage.toString())
        super.attachBaseContext(CVResourceContextWrapper.wrap(newBase));
    }

    @Composable
    abstract fun InitBody(
        navController: NavHostController,
        appComposeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState
    )

    /**
     * Empty by default, so no bottom bar content appears unless a subclass overrides this.
     */
    @Composable
    open fun BottomBar(
        navHostController: NavHostController,
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState
    ){

    }


}
