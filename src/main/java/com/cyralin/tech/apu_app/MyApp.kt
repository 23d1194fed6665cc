/*
 * Runs only BmfMapApplication's onCreate and adds no start-up work.
 */
package com.cyralin.tech.apu_app

import com.baidu.mapapi.base.BmfMapApplication

class MyApp : BmfMapApplication() {
    override fun onCreate() {
        super.onCreate()
    }
}
