package ir.soldafen.mahansocial.IdroClass.Model.call.assistance;

/**
 * An assistance (deputy office) of the phone book. It is an organisation entry like a management
 * row (code, title, phone number, image), so it takes that model's fields.
 */
public class Item extends ir.soldafen.mahansocial.IdroClass.Model.call.management.Item {
}
