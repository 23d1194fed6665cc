// Stand-in for the Baidu map plugin's Application (a map renderer and service, not rebuilt here).
package com.baidu.mapapi.base

import android.app.Application

open class BmfMapApplication : Application()
