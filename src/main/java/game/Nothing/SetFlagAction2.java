/*
 * Command that stores the source's template id in ProjectileSprite.targetId when kind is 2, and in
 * Enemy2.targetId for any other kind.
 */
package game.Nothing;

public final class SetFlagAction2 implements Command2 {
    private final byte kind;
    private final UnitTemplate source;

    SetFlagAction2(byte kind, UnitTemplate source) {
        super();
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void execute() {
        if(this.kind == 2) {
            ProjectileSprite.targetId = this.source.templateId;
        }
        else {
            Enemy2.targetId = this.source.templateId;
        }
    }
}
