package ir.soldafen.mahansocial.AdapterNew;

import ir.soldafen.mahansocial.Class.TODO;

public interface ToDoCallback {
    public void TodoBack(int position, TODO todo, int action);
}
