package androidx.databinding;

/**
 * What the data-binding compiler generates for the app: DataBindingUtil loads this class and asks it for bindings,
 * and it hands each layout to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new net.allavia.easyprojects.DataBinderMapperImpl());
  }
}
