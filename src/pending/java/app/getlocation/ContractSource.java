/*
 * A location source whose result comes through a contract object. It holds an id, a name, an icon
 * and that contract, and equality, hashing and the text form use all four.
 */
package app.getlocation;

import app.util.StringFormatter;

import app.ui7.MenuItemBase;
import app.ui7.StyledText;

import app.result.base.AppHelpers;

public final class ContractSource extends SourceOption {
    public final Object contract;
    public final String id;
    public final MenuItemBase image;
    public final StyledText name;

    public ContractSource(String str, StyledText styledText, MenuItemBase menuItemBase, Object appHelpers) {
        this.id = str;
        this.name = styledText;
        this.image = menuItemBase;
        this.contract = appHelpers;
    }

    @Override
    public final String getId() {
        return this.id;
    }

    @Override
    public final MenuItemBase getImage() {
        return this.image;
    }

    @Override
    public final StyledText getName() {
        return this.name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ContractSource) {
                ContractSource contractSource = (ContractSource) obj;
                // The contract is compared with its own equals, so two sources match only when
                // their contracts are equal as well as their id, name and image.
                if (this.id.equals(contractSource.id) && this.name.equals(contractSource.name) && this.image.equals(contractSource.image) && this.contract.equals(contractSource.contract)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash starts from 31 times the id hash, folds in the name through combineHash,
        // multiplies by 31 and adds the image hash, then multiplies by 31 again and adds the
        // contract hash.
        return this.contract.hashCode() + ((this.image.hashCode() + StringFormatter.combineHash(this.name, this.id.hashCode() * 31, 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Contract(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", image=");
        sb.append(this.image);
        sb.append(", contract=");
        sb.append(this.contract);
        sb.append(")");
        return sb.toString();
    }
}
