package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates; the data-binding compiler would generate it. It lists
 * the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.fast.food.restaurant.mod.for_.minecraft.DataBinderMapperImpl());
  }
}
