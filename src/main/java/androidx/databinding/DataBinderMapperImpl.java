package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil creates. It hands on to the app module's mapper, and
 * MergedDataBinderMapper adds the library modules' mappers that one names in collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new hr.telleza.android.ui.erste.DataBinderMapperImpl());
    }
}
