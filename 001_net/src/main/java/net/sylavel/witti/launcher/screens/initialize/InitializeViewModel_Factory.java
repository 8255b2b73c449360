/*
 * Builds InitializeViewModel instances for injection from three providers kept in final fields.
 * Each get() resolves the saved state handle, user data store and user service repository once and
 * passes them to newInstance, which calls the constructor. create is a static equivalent of the
 * constructor.
 */
package net.sylavel.witti.launcher.screens.initialize;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.sylavel.witti.launcher.api.UserServiceRepo;
import net.sylavel.witti.launcher.data.datastore.user.UserDataStore;

/**
 * Being a Dagger Factory, this object also serves as a Provider of InitializeViewModel.
 */
public final class InitializeViewModel_Factory implements Factory<InitializeViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<UserDataStore> userDataStoreProvider;

  private final Provider<UserServiceRepo> userServiceRepoProvider;

  public InitializeViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserDataStore> userDataStoreProvider,
      Provider<UserServiceRepo> userServiceRepoProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.userDataStoreProvider = userDataStoreProvider;
    this.userServiceRepoProvider = userServiceRepoProvider;
  }

  @Override
  public InitializeViewModel get() {
    // A new InitializeViewModel is built on every call, while the dependencies it receives are
    // whatever the three providers return.
    return newInstance(savedStateHandleProvider.get(), userDataStoreProvider.get(), userServiceRepoProvider.get());
  }

  public static InitializeViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserDataStore> userDataStoreProvider,
      Provider<UserServiceRepo> userServiceRepoProvider) {
    return new InitializeViewModel_Factory(savedStateHandleProvider, userDataStoreProvider, userServiceRepoProvider);
  }

  /**
   * The data store comes before the service repository here, which is the reverse of the two login
   * factories.
   */
  public static InitializeViewModel newInstance(SavedStateHandle savedStateHandle,
      UserDataStore userDataStore, UserServiceRepo userServiceRepo) {
    return new InitializeViewModel(savedStateHandle, userDataStore, userServiceRepo);
  }
}
