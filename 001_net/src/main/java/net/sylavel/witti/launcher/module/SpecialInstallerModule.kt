/*
 * Hilt module that supplies DefaultApkInstaller wherever ApkInstaller is injected; this binding
 * itself carries no scope annotation.
 */
package net.sylavel.witti.launcher.module

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import net.sylavel.witti.launcher.util.ApkInstaller
import net.sylavel.witti.launcher.util.DefaultApkInstaller

@Module
@InstallIn(SingletonComponent::class)
abstract class SpecialInstallerModule {

    @Binds
    abstract fun bindApkInstaller(
        impl: DefaultApkInstaller
    ): ApkInstaller
}
