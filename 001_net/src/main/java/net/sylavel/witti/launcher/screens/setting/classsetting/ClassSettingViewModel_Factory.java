/*
 * Builds ClassSettingViewModel instances for dependency injection from a saved state handle, the
 * user service repository and the user data store. get() draws one value from each provider and
 * forwards them to newInstance, which invokes the constructor. create only wraps the providers in
 * a new factory.
 */
package net.sylavel.witti.launcher.screens.setting.classsetting;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.sylavel.witti.launcher.api.UserServiceRepo;
import net.sylavel.witti.launcher.data.datastore.user.UserDataStore;

public final class ClassSettingViewModel_Factory implements Factory<ClassSettingViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<UserServiceRepo> userServiceRepoProvider;

  private final Provider<UserDataStore> userDataStoreProvider;

  public ClassSettingViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserServiceRepo> userServiceRepoProvider,
      Provider<UserDataStore> userDataStoreProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.userServiceRepoProvider = userServiceRepoProvider;
    this.userDataStoreProvider = userDataStoreProvider;
  }

  /**
   * Values are fetched at each call rather than at construction, so every call yields a separate
   * view model built from whatever the providers return at that moment.
   */
  @Override
  public ClassSettingViewModel get() {
    return newInstance(savedStateHandleProvider.get(), userServiceRepoProvider.get(), userDataStoreProvider.get());
  }

  public static ClassSettingViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserServiceRepo> userServiceRepoProvider,
      Provider<UserDataStore> userDataStoreProvider) {
    return new ClassSettingViewModel_Factory(savedStateHandleProvider, userServiceRepoProvider, userDataStoreProvider);
  }

  /**
   * This method is static so callers that already hold the values can build the view model without
   * any providers.
   */
  public static ClassSettingViewModel newInstance(SavedStateHandle savedStateHandle,
      UserServiceRepo userServiceRepo, UserDataStore userDataStore) {
    return new ClassSettingViewModel(savedStateHandle, userServiceRepo, userDataStore);
  }
}
