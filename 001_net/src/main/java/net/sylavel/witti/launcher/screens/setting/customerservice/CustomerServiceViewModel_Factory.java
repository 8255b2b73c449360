/*
 * Supplies Dagger with new CustomerServiceViewModel instances. The view model takes no
 * dependencies, so one shared factory is enough.
 */
package net.sylavel.witti.launcher.screens.setting.customerservice;

import dagger.internal.Factory;

public final class CustomerServiceViewModel_Factory implements Factory<CustomerServiceViewModel> {
  @Override
  public CustomerServiceViewModel get() {
    return newInstance();
  }

  public static CustomerServiceViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CustomerServiceViewModel newInstance() {
    return new CustomerServiceViewModel();
  }

  /**
   * The JVM initializes this holder once, on the first call to create, so INSTANCE is built
   * lazily.
   */
  private static final class InstanceHolder {
    private static final CustomerServiceViewModel_Factory INSTANCE = new CustomerServiceViewModel_Factory();
  }
}
