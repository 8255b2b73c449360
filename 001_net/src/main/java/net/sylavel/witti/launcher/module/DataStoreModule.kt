/*
 * Hilt module, installed in the application-wide singleton component, that maps each of three data
 * store interfaces to its implementation class, so consumers inject only the interfaces.
 */
package net.sylavel.witti.launcher.module

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import net.sylavel.witti.launcher.data.datastore.developer.DeveloperDataStore
import net.sylavel.witti.launcher.data.datastore.developer.DeveloperDataStoreImpl
import net.sylavel.witti.launcher.data.datastore.device.DeviceDataStore
import net.sylavel.witti.launcher.data.datastore.device.DeviceDataStoreImpl
import net.sylavel.witti.launcher.data.datastore.user.UserDataStore
import net.sylavel.witti.launcher.data.datastore.user.UserDataStoreImpl

@Module
@InstallIn(SingletonComponent::class)
abstract class DataStoreModule {

    @Singleton
    @Binds
    abstract fun bindUserDataStore(userDataStoreImpl: UserDataStoreImpl): UserDataStore

    @Singleton
    @Binds
    abstract fun bindDeviceDataStore(deviceDataStoreImpl: DeviceDataStoreImpl): DeviceDataStore

    @Singleton
    @Binds
    abstract fun bindDeveloperDataStore(developerDataStoreImpl: DeveloperDataStoreImpl): DeveloperDataStore
}
