package app.staff.handlers

/** The KDS adapters: AdminKitchenListAdapter in mode 2 (task cards) or, with the Byte, mode 3 (table pages). */
class KitchenAdapter : AdminKitchenListAdapter {
    constructor(onPrimaryAction: KitchenTaskCallback, onDoneAction: KitchenTaskCallback) : super(onPrimaryAction, onDoneAction)

    constructor(onPrimaryAction: KitchenTaskCallback, onDoneAction: KitchenTaskCallback, unused: Byte) : super(onPrimaryAction, onDoneAction, unused)
}
