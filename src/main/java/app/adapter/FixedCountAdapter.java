package app.adapter;

public class FixedCountAdapter extends u0.q_2 {
    public FixedCountAdapter(u0.j_2 manager) {
        super(manager);
    }

    @Override
    public int a() {
        return 2;
    }
}
