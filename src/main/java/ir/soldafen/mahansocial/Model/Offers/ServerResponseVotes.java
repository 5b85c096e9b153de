/*
 * Groups the vote items of a form by kind into input, checkbox, range and radio lists, each with
 * its own item type. Each list stays null until set, so a caller iterating one must check for null
 * rather than expect an empty list.
 */
package ir.soldafen.mahansocial.Model.Offers;

import java.util.List;

public class ServerResponseVotes {
    List<ServerResponseInput> input;
    List<ServerResponseCheckBox> checkbox;
    List<ServerResponseRange> range;
    List<ServerResponseRadio> radio;

    public List<ServerResponseInput> getInput() {
        return input;
    }

    public void setInput(List<ServerResponseInput> input) {
        this.input = input;
    }

    public List<ServerResponseCheckBox> getCheckbox() {
        return checkbox;
    }

    public void setCheckbox(List<ServerResponseCheckBox> checkbox) {
        this.checkbox = checkbox;
    }

    public List<ServerResponseRange> getRange() {
        return range;
    }

    public void setRange(List<ServerResponseRange> range) {
        this.range = range;
    }

    public List<ServerResponseRadio> getRadio() {
        return radio;
    }

    public void setRadio(List<ServerResponseRadio> radio) {
        this.radio = radio;
    }
}
