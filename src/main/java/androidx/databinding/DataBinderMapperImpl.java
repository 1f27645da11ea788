package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates by name: it merges the app module's mapper, which knows
 * the app's data-binding layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.alvilin.eBenefit.DataBinderMapperImpl());
  }
}
