package ua;

/** The ML Kit component NaviHelper's factory (u9.e_2) builds on its one dependency (oa.g_2). */
public final class c_2 {
    public final Object dependency;

    public c_2(Object dependency) {
        this.dependency = dependency;
    }
}
